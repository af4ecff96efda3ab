/*
 * Config type whose shared EMPTY constant is the EmptyConfig singleton.
 */
package com.evdeto.data;

/**
 * 配置
 */
public interface Config {
  Config EMPTY = EmptyConfig.getInstance();
}
