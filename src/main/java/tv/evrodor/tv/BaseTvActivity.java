/*
 * Empty abstract Activity base that TV activities can extend.
 */
package tv.evrodor.tv;

import android.app.Activity;

public abstract class BaseTvActivity extends Activity
{
}
