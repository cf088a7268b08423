package membership;

/** The user's reading membership changed (bought, renewed, ended). */
public class MembershipChangeEvent {
}
