/*
 * Serializable request pairing a local audience code with an audience name, with Lombok-made
 * accessors and equality.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
@EqualsAndHashCode
public class SearchQaLabelNewRequest implements Serializable{
   private String localAudienceCode;
   private String audienceName;

}
