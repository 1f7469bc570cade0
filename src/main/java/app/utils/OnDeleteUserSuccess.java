package app.utils;

/**
 * Callback with a single no-argument method, OnDeleteUserListsner.
 */
public interface OnDeleteUserSuccess {
	void OnDeleteUserListsner();

}
