// Stand-in for the engine's GL object (no rendering): a no-op GL10/GL11 whose glReadPixels yields zeros.
package org.cocos2d.opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class GLStandIn {
    private GLStandIn() {
    }

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(),
                new Class<?>[] {GL11.class}, new Handler());
    }

    private static final class Handler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            String name = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                return "GLStandIn";
            }
            if (name.equals("glReadPixels") && args != null && args[args.length - 1] instanceof Buffer) {
                zero((Buffer) args[args.length - 1]);
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == float.class) {
                return 0f;
            }
            if (r == long.class) {
                return 0L;
            }
            if (r == String.class) {
                return "";
            }
            return null;
        }

        private static void zero(Buffer b) {
            int pos = b.position();
            if (b instanceof ByteBuffer) {
                ByteBuffer bb = (ByteBuffer) b;
                for (int i = pos; i < bb.limit(); i++) {
                    bb.put(i, (byte) 0);
                }
            } else if (b instanceof IntBuffer) {
                IntBuffer ib = (IntBuffer) b;
                for (int i = pos; i < ib.limit(); i++) {
                    ib.put(i, 0);
                }
            } else if (b instanceof ShortBuffer) {
                ShortBuffer sb = (ShortBuffer) b;
                for (int i = pos; i < sb.limit(); i++) {
                    sb.put(i, (short) 0);
                }
            }
        }
    }
}
