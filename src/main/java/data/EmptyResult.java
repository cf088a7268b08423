package data;

import com.solvilix.base.http.Model;

/**
 * Model with no fields, for calls whose result has no content.
 */
public class EmptyResult extends Model {
}
