/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.evdeto.di;

public class ModuleHelper {
}
