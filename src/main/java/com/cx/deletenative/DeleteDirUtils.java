/*
 * Declares one native method taking a directory path; calling it before its native library is
 * loaded throws UnsatisfiedLinkError.
 */
package com.cx.deletenative;

public class DeleteDirUtils {
  public native void deleteDir(String dir);
}
