// Stand-in for the engine's CCKeyDelegateProtocol (no rendering): receiver of key events.
package org.cocos2d.protocols;

import android.view.KeyEvent;

public interface CCKeyDelegateProtocol {
    boolean ccKeyDown(int keyCode, KeyEvent event);
}
