package model;

import com.solvilix.base.http.Model;

/**
 * Model with no fields, used where a response carries no payload.
 */
public class EmptyData extends Model {
}
