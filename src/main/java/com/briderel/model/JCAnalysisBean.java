package com.briderel.model;

/**
 * A match analysis (its sections as the analysis pages show them); the score detail only names it.
 */
public class JCAnalysisBean extends BaseBean {
}
