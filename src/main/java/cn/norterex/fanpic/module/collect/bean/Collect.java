/*
 * Declares an empty public class with no fields or methods.
 */
package cn.norterex.fanpic.module.collect.bean;

public class Collect {
}
