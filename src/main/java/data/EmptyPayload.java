package data;

import com.solvilix.base.http.Model;

/**
 * Model with no fields, for requests that send no payload.
 */
public class EmptyPayload extends Model {
}
