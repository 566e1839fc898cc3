/*
 * Public-field record of an app's display name, package name, version name and version code.
 */
package ixnodex.domain;

public class PInfo {
  public String appname;
  public String pname;
  public String versionName;
  public Integer versionCode;
}
