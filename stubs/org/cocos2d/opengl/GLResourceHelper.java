// Stand-in for the engine's GLResourceHelper (no rendering): runs GL tasks inside a frame of the director.
package org.cocos2d.opengl;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;

public class GLResourceHelper {
    /** A piece of work that needs the GL context. (The name's spelling is the engine's.) */
    public interface GLResorceTask {
        void perform(GL10 gl);
    }

    /** Something holding GL resources. */
    public interface Resource {
    }

    private static final GLResourceHelper INSTANCE = new GLResourceHelper();

    private final ArrayList<GLResorceTask> queue = new ArrayList<GLResorceTask>();
    private volatile Thread frameThread;

    public static GLResourceHelper sharedHelper() {
        return INSTANCE;
    }

    /** Runs the task now when called on the thread of a running frame, else queues it for the next frame. */
    public void perform(GLResorceTask task) {
        if (frameThread == Thread.currentThread()) {
            task.perform(CCDirector.gl);
        } else {
            synchronized (queue) {
                queue.add(task);
            }
        }
    }

    /** Called by the director when a frame starts: marks the frame and runs the queued tasks. */
    public void beginFrame() {
        frameThread = Thread.currentThread();
        ArrayList<GLResorceTask> tasks;
        synchronized (queue) {
            tasks = new ArrayList<GLResorceTask>(queue);
            queue.clear();
        }
        for (GLResorceTask t : tasks) {
            t.perform(CCDirector.gl);
        }
    }

    /** Called by the director when a frame ends. */
    public void endFrame() {
        frameThread = null;
    }
}
