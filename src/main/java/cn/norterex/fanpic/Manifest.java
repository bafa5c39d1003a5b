/*
 * Holds one custom permission name as a string constant.
 */
package cn.norterex.fanpic;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.jxqldtbiyjz.permission.JPUSH_MESSAGE";
  }
}
