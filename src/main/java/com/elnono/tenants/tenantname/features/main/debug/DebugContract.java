package com.elnono.tenants.tenantname.features.main.debug;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface DebugContract {
    interface View extends BaseView {
        void showDetails(String text);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
