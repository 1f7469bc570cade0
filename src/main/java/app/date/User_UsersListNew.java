package app.date;

/**
 * A user of a member list; only named as the element type of a list.
 */
public class User_UsersListNew {
}
