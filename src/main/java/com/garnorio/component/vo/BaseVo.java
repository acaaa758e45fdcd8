/*
 * Empty common supertype for value objects such as AdVo, carrying no state.
 */
package com.garnorio.component.vo;

public class BaseVo {
}
