package com.solbetix.annotation;

import java.lang.reflect.Field;

/**
 * 反射字段绑定定义类
 */
class FieldBinding {
	/**
	 * Ordinal position of the field.
	 */
	public int fieldIndex; // 序号
	public String fieldName; // 别名
	public Field reflectField; // 反射字段

}
