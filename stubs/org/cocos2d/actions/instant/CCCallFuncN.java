// Stand-in for the engine's CCCallFuncN (no rendering): calls public void selector(Object node) when it starts.
package org.cocos2d.actions.instant;

public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    public static CCCallFuncN action_2(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    protected CCCallFuncN(Object target, String selector) {
        super(target, selector, Object.class);
    }

    protected CCCallFuncN(Object target, String selector, Class<?>... parameterTypes) {
        super(target, selector, parameterTypes);
    }

    @Override
    public void execute() {
        call(target);
    }

    @Override
    public CCCallFuncN copy() {
        return new CCCallFuncN(targetCallback, selector);
    }
}
