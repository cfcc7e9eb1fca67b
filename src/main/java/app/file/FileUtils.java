/*
 * Deletes and renames files, turning failed operations into IOExceptions. deleteFile and
 * renameFile rethrow those checked exceptions without declaring them, by way of rethrow's
 * unchecked generic cast.
 */
package app.file;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

  public static final FileUtils INSTANCE = new FileUtils();

  public final void deleteFile(File path) {
    try {
      boolean success = path.delete();
      // A failed delete still counts as success when the path no longer exists, so deleting a
      // missing file does not throw.
      if (!success && path.exists()) {
        throw new IOException("failed to delete " + path);
      }
    } catch (Throwable rex) {
      throw rethrow(rex);
    }
  }

  /**
   * Empties targetRoot but leaves the directory itself; listFiles returns null when the path is
   * not a readable directory.
   */
  public final void deleteRecursively(File targetRoot) throws IOException {
    File[] entries = targetRoot.listFiles();
    if (entries == null) {
      throw new IOException("not a readable directory: " + targetRoot);
    }

    for (File entry : entries) {
      if (entry.isDirectory()) {
        // Children are removed first because a directory must be empty before its own delete can
        // succeed.
        deleteRecursively(entry);
      }
      boolean success = entry.delete();
      if (!success) {
        throw new IOException("failed to delete " + entry);
      }
    }
  }

  public final void renameFile(File from, File to) {
    try {
      // Clears the destination first, since renameTo can fail when the target exists; deleteFile
      // tolerates a target that is not there.
      deleteFile(to);
      boolean success = from.renameTo(to);
      if (!success) {
        throw new IOException("failed to rename " + from + " to " + to);
      }
    } catch (Throwable rex) {
      throw rethrow(rex);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
