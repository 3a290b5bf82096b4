/*
 * Sets up Spring for the program. It scans the listed packages for components and MyBatis mappers
 * and reads System.properties from the working directory. It also builds a Druid connection pool
 * for MySQL, which the MyBatis session factory uses. The database name and host come from that
 * file, while the driver, port, user and pool limits are fixed here.
 */
package com.PriteRen.SmartOR.Spring;

import com.alibaba.druid.pool.DruidDataSource;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@ComponentScan(value = {
        // 设计模式
        "com.PriteRen.SmartOR.Designer",
        // 本地调用接口
        "com.PriteRen.SmartOR.UI",
        // 驱动模块
        "com.PriteRen.SmartOR.Driver",
        // 数据库模块
        "com.PriteRen.SmartOR.DataBase",
})
@MapperScan(value = {"com.PriteRen.SmartOR.DataBase.Mappers"})
@PropertySource("file:${user.dir}/Properties/System.properties")
public class SpringConfig {

    // 数据库名称与ip地址
    @Value("${JDBC.DB}")
    private String db;
    @Value("${JDBC.IP}")
    private String ip;

    @Bean(name = "sqlSessionFactoryBean")
    public SqlSessionFactoryBean createSqlSessionFactoryBean(DruidDataSource dataSource) {
        SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
        sqlSessionFactoryBean.setDataSource(dataSource);
        return sqlSessionFactoryBean;
    }

    // Closing the context calls close on the pool, which releases its connections.
    @Bean(name = "dataSource",destroyMethod = "close")
    public DruidDataSource createDataSource() {
        DruidDataSource data = new DruidDataSource();

        // 数据库驱动
        String driver = "com.mysql.cj.jdbc.Driver";
        data.setDriverClassName(driver);

        // 数据源配置

        // 数据库端口
        String port = "3306";
        // 时区
        String timeZone = "serverTimezone=Asia/Shanghai";
        // 编码类型
        String encoding = "characterEncoding=utf-8";

        // 重要参数设置

        // 连接超时与SSL设置
        String otherSetting = "&connectTimeout=1000&useSSL=false";

        String url = "jdbc:mysql://" + ip + ":" + port + "/" + db + "?&" + timeZone + "&" + encoding + otherSetting;
        data.setUrl(url);
        //用户名
        String username = "orsql";
        data.setUsername(username);
        //密码
        String password = "<DB_PASSWORD>";
        data.setPassword(password);
        //初始化连接数
        data.setInitialSize(5);
        //最小空闲连接数
        data.setMinIdle(5);
        //最大开启连接数
        data.setMaxActive(50);
        //最大等待时间
        data.setMaxWait(500);
        //空闲连接检测间隔 10分钟
        data.setTimeBetweenEvictionRunsMillis(600000);
        //连接最小空闲时间 5分钟
        data.setMinEvictableIdleTimeMillis(300000);
        //内部连接测试设定为关
        data.setTestOnBorrow(false);
        data.setTestOnReturn(false);
        //内部连接测试设定为开
        data.setTestWhileIdle(true);
        //设置测试方法 这里为 sql命令
        data.setValidationQuery("select 1");

        // Connections are validated with "select 1" only while idle, not on every borrow or
        // return.
        data.setKeepAlive(true);
        data.setLogAbandoned(true);
        // Prepared statements are cached per connection, up to 20 each as set two lines below.
        data.setPoolPreparedStatements(true);
        // Druid applies this to statements from the pool, and reads the value in seconds.
        data.setQueryTimeout(1000);
        data.setMaxPoolPreparedStatementPerConnectionSize(20);
        return data;
    }

}
