package data;

import base.BaseData;

/**
 * BaseData with no fields, for calls whose result has no content.
 */
public class EmptyResult extends BaseData {
}
