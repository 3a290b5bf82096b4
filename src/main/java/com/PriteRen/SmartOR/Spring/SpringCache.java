/*
 * Builds the Spring container from SpringConfig on first request and gives every later caller that
 * same context.
 */
package com.PriteRen.SmartOR.Spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

// 单例模式 缓存spring容器
public class SpringCache {

    // 定义单例
    private static ApplicationContext instance;

    public static ApplicationContext getInstance() {
        if (instance == null)
            synchronized (SpringCache.class) {
                // This check is repeated under the class lock so that two threads passing the
                // first check together build only one context.
                if (instance == null)
                    instance = new AnnotationConfigApplicationContext(SpringConfig.class);
            }
        return instance;
    }

    private SpringCache() {
    }
}
