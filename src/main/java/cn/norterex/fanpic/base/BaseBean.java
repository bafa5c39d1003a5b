/*
 * Empty class with no fields or methods; subclasses inherit nothing from it.
 */
package cn.norterex.fanpic.base;

public class BaseBean {

}
