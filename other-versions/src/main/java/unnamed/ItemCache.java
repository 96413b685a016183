/*
 * Keeps a static name-keyed map of CacheItem objects and exposes one static method per item
 * operation. addItem is the only method that creates and stores items: it derives a seconds value
 * from the name before storing. Every other mutator looks the name up and forwards to the matching
 * CacheItem call only if an entry exists, so unknown names do nothing. Each method reads the wall
 * clock before and after its work and prints the elapsed milliseconds when that difference exceeds
 * one fixed constant.
 */
package unnamed;

import com.obraren.game.commongamenew.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 缓存管理器(非线程安全)
 * 每个操作在耗时超过阈值时打印耗时
 */
public class ItemCache {

    /**
     * Shared by all static methods and never cleared here, so an entry lives until another addItem
     * with the same name replaces it.
     */
    private static Map<String, CacheItem> items = new HashMap<String, CacheItem>();

    /**
     * 刷新
     *
     * @param name 标识符
     */
    public static void refreshItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.refresh();
        }
        time = System.currentTimeMillis() - time;
        // The elapsed milliseconds are compared with the same literal in every method, and the
        // printed text is the number followed by "ms)".
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 更新
     *
     * @param name 标识符
     */
    public static void updateItem(String name) {
        long time = System.currentTimeMillis();
        // A missing name gives null, and the update call is then skipped without any error.
        CacheItem item = items.get(name);
        if (item != null) {
            item.update();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 取出
     *
     * @param name 标识符
     * @return 缓存项,不存在时为 null
     */
    public static CacheItem getItem(String name) {
        long time = System.currentTimeMillis();
        // No item is created on a miss, so callers must handle the null described in the Javadoc.
        CacheItem item = items.get(name);
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
        return item;
    }

    /**
     * 添加
     *
     * @param name 标识符
     */
    public static void addItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = new CacheItem();
        // Stays 0 unless a matching token parses, so names without a usable token get a seconds
        // value of 0.
        long second = 0;
        // With returnDelims false, delimiter characters never appear as tokens, and an empty name
        // yields no tokens at all.
        StringTokenizer st = new StringTokenizer(name, StringDecoder.decode("eEg="), false);
        while (st.hasMoreTokens()) {
            String next = st.nextToken();
            // Only tokens that start with the decoded prefix are parse candidates; every other
            // token is skipped.
            if (next != null && next.startsWith(StringDecoder.decode("NQpa"))) {
                try {
                    // replace strips every occurrence of the prefix from the token, not just the
                    // leading one, before parsing. For example, with prefix P, the token P30 gives
                    // 30 and the loop stops at this first successful parse.
                    second = Long.parseLong(next.replace(StringDecoder.decode("NQpa"), ""));
                    break;
                } catch (Exception e) {
                    // A candidate such as P3x, or one that is only the prefix, fails parsing. The
                    // value goes back to 0 and the scan moves on, so a later valid token can still
                    // set it.
                    second = 0; // 重置
                }
            }
        }
        // The item is given its seconds value before it enters the map, so any later lookup sees
        // it already set.
        item.setSecond(second);
        // HashMap.put overwrites any earlier item under this name, and that earlier item's state
        // is lost.
        items.put(name, item);
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 重置
     *
     * @param name 标识符
     */
    public static void resetItem(String name) {
        long time = System.currentTimeMillis();
        // Like the other forwarding methods, this does nothing for a name that was never added.
        CacheItem item = items.get(name);
        if (item != null) {
            item.reset();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 挂起
     *
     * @param name 标识符
     */
    public static void suspendItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.suspend();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 恢复
     *
     * @param name 标识符
     */
    public static void resumeItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.resume();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 停止
     *
     * @param name 标识符
     */
    public static void stopItem(String name) {
        long time = System.currentTimeMillis();
        // The entry stays in the map after stop, so the same name can still be looked up and
        // driven by the other methods.
        CacheItem item = items.get(name);
        if (item != null) {
            item.stop();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 激活
     *
     * @param name 标识符
     */
    public static void activateItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.activate();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 保持
     *
     * @param name 标识符
     */
    public static void holdItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.hold();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 等待
     *
     * @param name 标识符
     */
    public static void waitItem(String name) {
        long time = System.currentTimeMillis();
        // Forwards to waitFor, and the elapsed time measured below covers however long that call
        // takes.
        CacheItem item = items.get(name);
        if (item != null) {
            item.waitFor();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 加载
     *
     * @param name 标识符
     */
    public static void loadItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.load();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 停用
     *
     * @param name 标识符
     */
    public static void deactivateItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.deactivate();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 准备
     *
     * @param name 标识符
     */
    public static void prepareItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.prepare();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 完成
     *
     * @param name 标识符
     */
    public static void finishItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.finish();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 开始
     *
     * @param name 标识符
     */
    public static void openItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.open();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 过期
     *
     * @param name 标识符
     */
    public static void expireItem(String name) {
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.expire();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 释放
     *
     * @param name 标识符
     */
    public static void disposeItem(String name) {
        long time = System.currentTimeMillis();
        // dispose is called on the item, but the map entry is not removed, so getItem still
        // returns it afterwards.
        CacheItem item = items.get(name);
        if (item != null) {
            item.dispose();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }

    /**
     * 唤醒
     *
     * @param name 标识符
     */
    public static void wakeItem(String name) {
        // This uses the same lookup, forward and timing pattern as the other methods, and the
        // printed time includes the wake call.
        long time = System.currentTimeMillis();
        CacheItem item = items.get(name);
        if (item != null) {
            item.wake();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1697295989292L) {
            System.out.println(time + "ms)");
        }
    }
}
