// Stand-in for the engine's CCCallFuncND (no rendering): calls public void selector(Object node, Object data) when it starts.
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFuncN {
    protected Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) {
        return new CCCallFuncND(target, selector, data);
    }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector, Object.class, Object.class);
        this.data = data;
    }

    @Override
    public void execute() {
        call(target, data);
    }

    @Override
    public CCCallFuncND copy() {
        return new CCCallFuncND(targetCallback, selector, data);
    }
}
