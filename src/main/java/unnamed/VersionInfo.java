package unnamed;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查结果封装类
 */
public final class VersionInfo implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 822749157701697436L;

    /**
     * 安装包下载路径
     */
    public final String downloadUrl;


    /**
     * 更新版本号
     */
    public final String version;

    private VersionInfo(String date, String downloadUrl, String description,
                        String version, boolean forceToUpdate) {
        this.downloadUrl = downloadUrl;
        this.version = version;
    }

    /**
     * 解析版本信息
     *
     * @param source 源字符串
     * @return VersionInfo
     */
    public static VersionInfo parse(String source) {
        VersionInfo info = null;
        try {
            JSONObject json = new JSONObject(source);
            String date = json.getString("releaseDate");
            String description = json.getString("releaseDesc");
            String downloadUrl = json.getString("donwloadUrl");
            String version = json.getString("version");
            boolean forceToUpdate = json.getBoolean("forceToUpdate");

            info = new VersionInfo(date, downloadUrl, description, version,
                    forceToUpdate);
        } catch (JSONException e) {
            Log.d("PAYSDK", e.getMessage(), e);
        }
        return info;
    }

}
