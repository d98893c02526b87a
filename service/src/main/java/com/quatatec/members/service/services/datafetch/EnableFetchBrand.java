/*
 * Binds the brand IDs listed under quatatec.member.fetch.close, so that a caller can ask for a
 * single brand whether fetching is switched off.
 */
package com.quatatec.members.service.services.datafetch;

import io.jsonwebtoken.lang.Collections;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("quatatec.member.fetch.close")
public class EnableFetchBrand {

    /**
     * Filled by Spring's configuration binding through setBrands; it stays null when the property
     * is absent.
     */
    private List<Long> brands;

    /**
     * True when brandId is listed under quatatec.member.fetch.close. A null or empty list closes no
     * brand.
     */
    public boolean closeFetch(Long brandId) {

        if (Collections.isEmpty(brands)){
            return false;
        }
        return brands.contains(brandId);

    }

    public List<Long> getBrands() {
        return brands;
    }

    public void setBrands(final List<Long> brands) {
        this.brands = brands;
    }

}
