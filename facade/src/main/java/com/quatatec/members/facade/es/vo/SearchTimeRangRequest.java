/*
 * Serializable holder for one list of strings, with accessors and equality generated by Lombok.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchTimeRangRequest implements Serializable {


	private List<String> rang;
}
