// Stand-in for the engine's Copyable interface (no rendering).
package org.cocos2d.types;

public interface Copyable {
    Object copy();
}
