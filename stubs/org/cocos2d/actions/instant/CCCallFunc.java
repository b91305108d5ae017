// Stand-in for the engine's CCCallFunc (no rendering): calls public void selector() on an object when it starts.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCInstantAction {
    protected Object targetCallback;
    protected String selector;
    protected Method invocation;

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    protected CCCallFunc(Object target, String selector, Class<?>... parameterTypes) {
        targetCallback = target;
        this.selector = selector;
        try {
            invocation = target.getClass().getMethod(selector, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        execute();
    }

    public void execute() {
        call();
    }

    /** Invokes the selector; exceptions of the callee are printed and swallowed. */
    protected void call(Object... args) {
        if (invocation == null) {
            return;
        }
        try {
            invocation.invoke(targetCallback, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CCCallFunc copy() {
        return new CCCallFunc(targetCallback, selector);
    }
}
