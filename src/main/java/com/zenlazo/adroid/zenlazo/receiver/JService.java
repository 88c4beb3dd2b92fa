/*
 * Empty subclass of the JPush JCommonService, so all of its behaviour comes from the library base
 * class.
 */
package com.zenlazo.adroid.zenlazo.receiver;

import cn.jpush.android.service.JCommonService;

public class JService extends JCommonService {

}
