package com.zenlazo.adroid.zenlazo.activity;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 员工认证: a member who joined an existing company (not its administrator) sends a photo of the
 * work badge or business card; the same request and extras as the company's authentication, with
 * auth_type "member".
 */
public class MeJoinCompanyAuthenticationActivity extends EnterpriseAuthenticationActivity {

    @Override
    protected int layoutId() {
        return R.layout.me_join_company_authentication_activity;
    }

    @Override
    protected String authType() {
        return "member";
    }
}
