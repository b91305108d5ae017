// Stand-in for the engine's CCTouchDispatcher (no rendering): hands MotionEvents to targeted and standard delegates.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * Targeted delegates (lowest priority value first) get DOWN through ccTouchesBegan; returning true claims the
 * pointer, and MOVE/UP/CANCEL of that pointer then go only to its claimers. A claim by a swallowing delegate
 * stops the event there. Otherwise the event goes to every standard delegate (priority order, return ignored).
 * Among equal priorities the delegate registered last comes first.
 */
public class CCTouchDispatcher {
    private static final class Handler {
        final CCTouchDelegateProtocol delegate;
        final int priority;
        final boolean targeted;
        final boolean swallows;
        boolean removed;

        Handler(CCTouchDelegateProtocol delegate, int priority, boolean targeted, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.targeted = targeted;
            this.swallows = swallows;
        }
    }

    private static final CCTouchDispatcher INSTANCE = new CCTouchDispatcher();

    private final ArrayList<Handler> targeted = new ArrayList<Handler>();
    private final ArrayList<Handler> standard = new ArrayList<Handler>();
    /** pointer id -> targeted handlers that claimed it. */
    private final HashMap<Integer, LinkedHashSet<Handler>> claims = new HashMap<Integer, LinkedHashSet<Handler>>();

    public static CCTouchDispatcher sharedDispatcher() {
        return INSTANCE;
    }

    /** A standard delegate: gets every event not swallowed by a targeted one. */
    public void addDelegate(CCTouchDelegateProtocol delegate, int priority) {
        add(standard, new Handler(delegate, priority, false, false));
    }

    /** A targeted delegate: claims touches by returning true from ccTouchesBegan. */
    public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
        add(targeted, new Handler(delegate, priority, true, swallowsTouches));
    }

    private void add(ArrayList<Handler> list, Handler h) {
        if (find(h.delegate) != null) {
            return;
        }
        int i = 0;
        while (i < list.size() && list.get(i).priority < h.priority) {
            i++;
        }
        list.add(i, h);
    }

    private Handler find(CCTouchDelegateProtocol delegate) {
        for (Handler h : targeted) {
            if (h.delegate == delegate) {
                return h;
            }
        }
        for (Handler h : standard) {
            if (h.delegate == delegate) {
                return h;
            }
        }
        return null;
    }

    public void removeDelegate(CCTouchDelegateProtocol delegate) {
        Handler h = find(delegate);
        if (h == null) {
            return;
        }
        h.removed = true;
        targeted.remove(h);
        standard.remove(h);
        for (LinkedHashSet<Handler> set : claims.values()) {
            set.remove(h);
        }
    }

    public void removeAllDelegates() {
        for (Handler h : targeted) {
            h.removed = true;
        }
        for (Handler h : standard) {
            h.removed = true;
        }
        targeted.clear();
        standard.clear();
        claims.clear();
    }

    private static final int BEGAN = 0;
    private static final int MOVED = 1;
    private static final int ENDED = 2;
    private static final int CANCELLED = 3;

    /** Delivers one MotionEvent (view coordinates, y down) to the delegates. */
    public void dispatch(MotionEvent event) {
        int kind;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                kind = BEGAN;
                break;
            case MotionEvent.ACTION_MOVE:
                kind = MOVED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                kind = ENDED;
                break;
            case MotionEvent.ACTION_CANCEL:
                kind = CANCELLED;
                break;
            default:
                return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            claims.clear();
        }
        boolean swallowed = false;
        if (kind == BEGAN) {
            int id = event.getPointerId(event.getActionIndex());
            for (Handler h : targeted.toArray(new Handler[0])) {
                if (h.removed) {
                    continue;
                }
                if (h.delegate.ccTouchesBegan(event)) {
                    LinkedHashSet<Handler> set = claims.get(id);
                    if (set == null) {
                        set = new LinkedHashSet<Handler>();
                        claims.put(id, set);
                    }
                    set.add(h);
                    if (h.swallows) {
                        swallowed = true;
                        break;
                    }
                }
            }
        } else {
            LinkedHashSet<Handler> claimers = new LinkedHashSet<Handler>();
            if (kind == MOVED) {
                for (LinkedHashSet<Handler> set : claims.values()) {
                    claimers.addAll(set);
                }
            } else {
                LinkedHashSet<Handler> set = claims.remove(event.getPointerId(event.getActionIndex()));
                if (set != null) {
                    claimers.addAll(set);
                }
                if (kind == CANCELLED) {
                    for (LinkedHashSet<Handler> s : claims.values()) {
                        claimers.addAll(s);
                    }
                    claims.clear();
                }
            }
            ArrayList<Handler> ordered = new ArrayList<Handler>();
            for (Handler h : targeted) {
                if (claimers.contains(h)) {
                    ordered.add(h);
                }
            }
            for (Handler h : ordered) {
                if (h.removed) {
                    continue;
                }
                send(h, kind, event);
                if (h.swallows) {
                    swallowed = true;
                    break;
                }
            }
        }
        if (swallowed) {
            return;
        }
        for (Handler h : standard.toArray(new Handler[0])) {
            if (!h.removed) {
                send(h, kind, event);
            }
        }
    }

    private static void send(Handler h, int kind, MotionEvent event) {
        switch (kind) {
            case BEGAN:
                h.delegate.ccTouchesBegan(event);
                break;
            case MOVED:
                h.delegate.ccTouchesMoved(event);
                break;
            case ENDED:
                h.delegate.ccTouchesEnded(event);
                break;
            default:
                h.delegate.ccTouchesCancelled(event);
                break;
        }
    }
}
