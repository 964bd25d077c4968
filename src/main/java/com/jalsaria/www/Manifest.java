/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.jalsaria.www;

/** 
 * 应用程序Manifest的所有权限管理类
 * 
 */
public final class Manifest {
    
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.jalsaria.www.permission.JPUSH_MESSAGE";
    }
}
