package cn.ixmevo.yudao.module.wiki.enums;

/**
 * 个人空间维度:设置项/个人偏好
 */
public class WikiUserSettingConst {
    /**
     * 仅显示我收藏的空间
     */
    public static final String WIKI_ONLY_SHOW_FAVORITE = "wiki_only_show_favorite";
}
