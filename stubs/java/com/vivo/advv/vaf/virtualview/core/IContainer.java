// Stand-in for the outside rendering framework's container (com.vivo.advv.vaf.virtualview.core.IContainer): the
// Android view that holds a template's root node.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
