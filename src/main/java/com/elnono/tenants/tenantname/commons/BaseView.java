/*
 * Marker interface that bounds the view types presenters and activities are parameterised with.
 */
package com.elnono.tenants.tenantname.commons;

public interface BaseView {
}
