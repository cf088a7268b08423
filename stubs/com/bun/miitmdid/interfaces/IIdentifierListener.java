// Stand-in for the MSA OAID SDK's IIdentifierListener (device identifier service not available here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
