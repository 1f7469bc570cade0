package app.utils;

/**
 * Static filename helpers that treat both forward and back slashes as separators on any platform.
 */
public class StringUtils {

    /**
     * Gets the base name, minus the full path and extension, from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format.<br>
     * The text after the last forward or back slash and before the last dot is returned.
     * <pre>
     * a\b\c.txt --> c
     * a.txt     --> a
     * a/b/c     --> c
     * a/b/c/    --> ""
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to query, null returns null
     * @return the name of the file without the path and extension, or an empty string if none exists
     */
    public static String getBaseName(final String filename) {
        // Strips the path first, then only the last extension. For example, "a/b/c.tar.gz" gives
        // "c.tar".
        return removeExtension(getName(filename));
    }


    /**
     * Returns the index of the last directory separator character, which is a forward or back slash.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * </p>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int indexOfLastSeparator(final String filename) {
        if (filename == null) {
            return -1;
        }
        // lastIndexOf returns -1 when a character is absent. max therefore picks whichever
        // separator comes later, or -1 if there is neither. For example, "a/b\c" gives 3.
        final int lastUnixPos = filename.lastIndexOf('/');
        final int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }
    /**
     * Gets the name minus the path from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The text after the last forward or back slash is returned.
     * <pre>
     * a.txt       --> a.txt
     * a/b/c.txt   --> c.txt
     * a.b\c.txt   --> c.txt
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getName(final String filename) {
        if (filename == null) {
            return null;
        }
        final int index = indexOfLastSeparator(filename);
        // With no separator the index is -1, so substring(0) returns the whole string. A trailing
        // separator yields "".
        return filename.substring(index + 1);
    }

    /**
     * Gets the path from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The text before the last forward or back slash is returned.
     * <pre>
     * a.txt       --> ""
     * a/b/c.txt   --> a/b/
     * a/b/c       --> a/b/
     * a/b\c.txt   --> a/b\
     * a.txt\a/b/c --> a.txt\a/b/
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to query, null returns null
     * @return the path of the file with trailing separator, empty string if none exists
     */
    public static String getBasePath(final String filename) {
        if (filename == null) {
            return null;
        }
        // Adding 1 keeps the trailing separator. With no separator this is substring(0, 0), the
        // empty string.
        return filename.substring(0, indexOfLastSeparator(filename) + 1);
    }

    /**
     * Removes the extension from a filename, if there is one.
     * <p>
     * This method returns the textual part of the filename before the last dot.
     * There must be no directory separator after the dot.
     * <pre>
     * foo.txt      --> foo
     * a\b\c.jpg    --> a\b\c
     * a\b\c        --> a\b\c
     * a.b\c        --> a.b\c
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     *
     * @param filename  the filename to query, null returns null
     * @return the filename minus the extension
     */
    public static String removeExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        final int index = indexOfExtension(filename);
        // -1 means there is no dot after the last separator, so the name comes back unchanged.
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }
    /**
     * Returns the index of the last extension separator character, which is a dot.
     * <p>
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses {@link #indexOfLastSeparator(String)} which will 
     * handle a file in either Unix or Windows format.
     * </p>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     * <pre>
     * a.txt       --> 1
     * a\b\c.jpg   --> 5
     * a\b\c       --> -1
     * a.\c\d      --> -1
     * </pre>
     * 
     * @param filename  the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int indexOfExtension(final String filename) {
        if (filename == null) {
            return -1;
        }
        final int extensionPos = filename.lastIndexOf('.');
        final int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory. For "a.\c\d" the dot is at 1 and
        // the separator at 4, so the result is -1. A leading dot, as in ".bashrc", gives 0, and
        // removeExtension then returns "".
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
}
