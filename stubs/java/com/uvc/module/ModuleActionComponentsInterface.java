// Stands in for the host application: the actions a module may add to the host's menus.
package com.uvc.module;

public interface ModuleActionComponentsInterface
{
}
