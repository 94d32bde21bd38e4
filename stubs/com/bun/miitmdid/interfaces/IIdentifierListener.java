// Stand-in for the MSA OAID SDK (com.bun.miitmdid): told when the ids are ready.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
