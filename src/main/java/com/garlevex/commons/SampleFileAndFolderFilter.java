package com.garlevex.commons;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Accepts files whose lower-cased name ends with a listed extension. Accepts folders holding such
 * a file at any depth.
 */
public class SampleFileAndFolderFilter implements FileFilter {

  private ArrayList<String> extensions = new ArrayList<String>();

  public SampleFileAndFolderFilter() {
    extensions.add(".wav");
  }

  /**
   * Returns true on the first accepted entry. A null array, as listFiles gives for an unreadable
   * folder, or an empty one gives false.
   */
  public boolean isAcceptable(File[] fileArray) {
    if (fileArray == null) {
      return false;
    }
    for (File fileInArray : fileArray) {
      if (accept(fileInArray)) {
        return true;
      }
    }
    return false;
  }

  public boolean accept(File pathname) {
    if (pathname.isDirectory()) {
      return isAcceptable(pathname.listFiles());
    } else {
      for (String extension : extensions) {
        if (pathname.getName().toLowerCase().endsWith(extension)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Include the leading period. Names are lower-cased before comparing, so pass the extension in
   * lower case.
   */
  public void addExtension(String extensionWithPeriod) {
    extensions.add(extensionWithPeriod);
  }

}
