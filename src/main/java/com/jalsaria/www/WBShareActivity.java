/*
 * Inherits all behavior from WBShareCallBackActivity, declared under the app's own package.
 */
package com.jalsaria.www;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
