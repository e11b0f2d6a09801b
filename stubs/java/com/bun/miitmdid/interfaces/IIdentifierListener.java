// Stand-in for the MSA OAID SDK's id listener (com.bun.miitmdid); its callers reach it through a Proxy only.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
}
