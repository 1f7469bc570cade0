/*
 * Callback contract that signals either that a user exists or that the user was deleted.
 */
package app.date.callbacks;

public interface UserExist {
    public void userExist();
    public void userDeleted();
}
