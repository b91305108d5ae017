package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用工具类
 */
public final class AppUtils {

    /**
     * 禁止构造方法
     */
    private AppUtils() {
    }

    /**
     * 复制输入流
     *
     * @param is 输入流
     * @param os 输出文件
     * @return 是否复制成功
     */
    public static boolean copyStream(InputStream is, File os) {
        boolean successful = true;
        try {
            OutputStream stream = new FileOutputStream(os);
            try {
                byte[] buffer = new byte[4096];
                int len = 0;
                while ((len = is.read(buffer)) >= 0) {
                    stream.write(buffer, 0, len);
                }

            } finally {
                stream.close();
            }
        } catch (IOException ex) {
            successful = false;
        }
        return successful;
    }

    /**
     * 更改指定文件的文件权限
     *
     * @param permission 操作码
     * @param path       文件路径
     */
    public static void chmod(String permission, String path) {
        try {
            StringBuilder sb = new StringBuilder("chmod ");
            sb.append(permission).append(" ").append(path);
            Runtime.getRuntime().exec(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取PackageInfo数据
     *
     * @param pm          包管理器
     * @param packageName 包名称
     * @return 包的信息
     */
    public static PackageInfo getPackageInfo(PackageManager pm,
                                             String packageName) {

        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // we ignore this if not existed
        }
        return info;
    }

    /**
     * 获取当前包中的资源流
     *
     * @param name 资源名
     * @return 资源输入流
     */
    public static InputStream getResourceStream(String name) {
        return AppUtils.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * 判断是否有多于一个网络处于连接状态
     *
     * @param context 应用实例
     * @return 已连接的网络是否多于一个
     */
    public static boolean isMultipleNetworkConnected(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            int count = 0;
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].isConnected()) {
                    count++;
                }
            }
            return count > 1;
        }
        return false;
    }

    /**
     * 判断网络类型是否为WIFI网络
     *
     * @param context 应用实例
     * @return 是否为WIFI网络
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() == 1 : false;
    }

}
