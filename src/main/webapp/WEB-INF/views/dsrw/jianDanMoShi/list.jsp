<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>简单模式</title><%@ include file="../dsrw.jspf" %></head>
<body>
<h3>简单模式</h3>
<form id="request">${requestAttributeHtml}</form>
<script>list('${rm}', ['kaiShShJ', 'jianG', 'mingL', 'beiZh', 'zhuangT', 'zuiHZhXShJ']);</script>
</body>
</html>
