/*
 * Registers one new PgLorvoDexServiceImpl as the ShareHandler implementation in the registry
 * passed to registerService.
 */
package com.solvilix.biz.pg.daily.paper.export

import app.share3.ShareHandler
import app.registry.ServiceRegistry

/**
 * 研究生日报试卷服务注册类
 */
class PgLorvoDexServiceRegistrar {

    /**
     * 注册模块服务
     */
    fun registerService(service: ServiceRegistry) {
        service.register(ShareHandler::class.java, PgLorvoDexServiceImpl())
    }

}
