package app.utils;

/**
 * The user a profile action is about; handed to the super-like handler, which reads nothing of it.
 */
public class UserDataVo {
}
