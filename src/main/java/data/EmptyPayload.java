package data;

import base.BaseData;

/**
 * BaseData with no fields, for requests that send no payload.
 */
public class EmptyPayload extends BaseData {
}
