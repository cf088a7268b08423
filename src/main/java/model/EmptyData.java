package model;

import base.BaseData;

/**
 * BaseData with no fields, used where a response carries no payload.
 */
public class EmptyData extends BaseData {
}
